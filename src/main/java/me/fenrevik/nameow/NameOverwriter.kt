/*
 * Keeps a server-wide map from each player's id to a replacement display name, loaded from dn.json
 * when the object initializes and written back when the server stops. The dn set and dn remove
 * commands change entries through updateName, which refreshes the player's name and, on the
 * server, broadcasts an UpdateDisplayNamePacket on NETWORK to every client. The tab-list and
 * name-format handlers substitute a stored name when one exists. On login the joining player is
 * sent every stored entry, and clients apply each packet to their own copy of the map.
 */
package me.fenrevik.nameow

import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import net.minecraft.commands.Commands
import net.minecraft.commands.arguments.ComponentArgument
import net.minecraft.commands.arguments.EntityArgument
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.util.GsonHelper
import net.minecraft.world.entity.player.Player
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.RegisterCommandsEvent
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.event.server.ServerStoppingEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.network.NetworkRegistry
import net.minecraftforge.network.PacketDistributor
import net.minecraftforge.network.simple.SimpleChannel
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

@Mod(NameOverwriter.MODID)
object NameOverwriter {
    const val MODID = "name_overwriter"
    const val NET_VERSION = "1"

    val logger: Logger = LogManager.getLogger()
    /**
     * Keyed by the id from m_36316_; a missing key means the event's default name is kept. The
     * client-side packet handler writes into this same map.
     */
    internal val nameMap = ConcurrentHashMap<UUID, Component>()

    init {
        MinecraftForge.EVENT_BUS.register(this)


        // A relative path, so it resolves against the server's working directory.
        val file = File("dn.json")

        if (file.exists()) {
            // JsonObject<map<uuid, component>> deserialization
            GsonHelper.m_13864_(file.readText()).asJsonObject.asMap().forEach { (k, v) ->
                Component.Serializer.m_130691_(v)?.also {
                    nameMap[UUID.fromString(k)] = it
                }
            }

            logger.info("Loaded ${nameMap.size} custom names.")
        }
    }

    /**
     * Kotlin assigns this after the init block runs, so code in init must not use it. Client and
     * server each accept only the exact version string "1".
     */
    val NETWORK: SimpleChannel = NetworkRegistry.newSimpleChannel(
        ResourceLocation(MODID, "network"),
        { NET_VERSION },
        NET_VERSION::equals,
        NET_VERSION::equals
    ).also {
        it.registerMessage(
            0,
            UpdateDisplayNamePacket::class.java,
            UpdateDisplayNamePacket::encode,
            UpdateDisplayNamePacket::decode,
            UpdateDisplayNamePacket::handle
        )
    }

    fun updateName(player: Player, component: Component?) {
        // A null component means remove the override, so the default name shows again.
        if (component != null) {
            nameMap[player.m_36316_().id] = component
        } else {
            nameMap.remove(player.m_36316_().id)
        }

        player.refreshDisplayName()

        // Only the server sends packets, so a client applying a received packet through this
        // method never re-sends it.
        if (player is ServerPlayer) {
            player.refreshTabListName()
            NETWORK.send(PacketDistributor.ALL.noArg(), UpdateDisplayNamePacket(player.m_36316_().id, component))
        }
    }

    @SubscribeEvent
    fun onServerStop(event: ServerStoppingEvent) {
        val file = File("dn.json")

        // The JSON is built by hand, and toList takes a snapshot of the map first. For two entries
        // this writes {"id1":{...}, "id2":{...}} using joinTo's default ", " separator. An empty
        // map gives {} across two lines, which still loads.
        val data = buildString {
            append("{\n")
            nameMap.toList().joinTo(this) { (k, v) ->
                "\"$k\":${Component.Serializer.m_130703_(v)}"
            }
            append("}\n")
        }

        file.writeText(data)
    }


    @SubscribeEvent
    fun onServerTab(event: PlayerEvent.TabListNameFormat) {
        event.displayName = nameMap[event.entity.m_36316_().id] ?: event.displayName
    }

    @SubscribeEvent
    fun onClientChat(event: PlayerEvent.NameFormat) {
        event.displayname = nameMap[event.entity.m_36316_().id] ?: event.displayname
    }

    @SubscribeEvent
    fun onPlayerJoin(event: PlayerEvent.PlayerLoggedInEvent) {
        // Re-applying a stored name on login pushes it to all connected clients, including the one
        // joining, which is also sent every stored name.
        nameMap[event.entity.m_36316_().id]?.let {
            updateName(event.entity, it)
        }
        // Sent only to the joining player, so it also gets entries for players who are offline.
        nameMap.forEach { (id, name) -> NETWORK.send(PacketDistributor.PLAYER.with { event.entity as ServerPlayer }, UpdateDisplayNamePacket(id, name)) }
    }

    @SubscribeEvent
    fun onCommandRegistration(event: RegisterCommandsEvent) {
        event.dispatcher.register(
            Commands.m_82127_("dn").then(
                Commands.m_82127_("set").then(
                    Commands.m_82129_(
                        "player", EntityArgument.m_91470_()
                    ).then(
                        Commands.m_82129_("new_name", ComponentArgument.m_87114_()).executes {
                            val newName = ComponentArgument.m_87117_(it, "new_name")
                            val pl = EntityArgument.m_91477_(it, "player")
                            // The reply counts every selected player, whether or not their name
                            // actually changed.
                            pl.forEach { updateName(it, newName) }

                            it.source.m_243053_(Component.m_237113_("Updated ${pl.size} player's display name."))


                            1
                        }
                    )
                )
            ).then(
                Commands.m_82127_("remove").then(
                    Commands.m_82129_(
                        "players", EntityArgument.m_91470_()
                    ).executes {
                        val pl = EntityArgument.m_91477_(it, "players")
                        // Counted before removal, so only players that had a stored name are
                        // included.
                        val cnt = pl.count { nameMap.containsKey(it.m_36316_().id) }
                        pl.forEach { updateName(it, null) }

                        it.source.m_243053_(Component.m_237113_("Removed ${cnt}Player's display name."))

                        1
                    }
                )
            )
        )
    }
}
