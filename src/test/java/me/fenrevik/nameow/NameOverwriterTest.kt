/*
 * Runs the stub console in its own JVM with NameOverwriter loaded and players Alice and Bob, feeds
 * it command lines and compares its output; after each line the console prints every player's
 * chat, tab and client name. One test calls the packet handler directly instead.
 */
package me.fenrevik.nameow

import java.io.File
import java.util.UUID
import kotlin.test.Test
import kotlin.test.assertEquals
import net.minecraftforge.network.NetworkDirection
import net.minecraftforge.network.NetworkEvent

class NameOverwriterTest {
    /**
     * The directory is wiped and recreated for each test instance, so dn.json carries over only
     * between console runs inside one test.
     */
    private val dir = File("target", "run").apply { deleteRecursively(); mkdirs() }
    private val knight = """{"text":"Sir ","extra":[{"text":"Knight","color":"gold"}]}"""
    private val knights = shown("Sir Knight", "Sir Knight")

    private fun shown(alice: String, bob: String) =
        "Alice: chat $alice, tab $alice, client $alice\nBob: chat $bob, tab $bob, client $bob\n"

    /**
     * Closing the writer ends the console's input, which stops the server and lets readText return
     * once the process exits.
     */
    private fun console(vararg lines: String): String {
        val process = ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "net.minecraft.server.level.Console",
            "me.fenrevik.nameow.NameOverwriter", "Alice", "Bob").directory(dir).redirectErrorStream(true).start()
        process.outputStream.writer().use { it.write(lines.joinToString("") { "$it\n" }) }
        return process.inputStream.reader().readText()
    }

    @Test
    fun setShowsTheNameEverywhere() = assertEquals(
        "Updated 2 player's display name.\n${knights}No player was found\n$knights",
        console("dn set @a $knight", "dn set Carol \"x\"")
    )

    @Test
    fun removeClearsTheNameAtOnce() = assertEquals(
        "Removed 1Player's display name.\n" + shown("Alice", "Bob"),
        console("dn set Alice \"Sir\"", "dn remove @a").substringAfter(shown("Sir", "Bob"))
    )

    @Test
    fun namesAreSavedLoadedAndAppliedAtLogin() {
        console("dn set @a $knight")
        assertEquals(3, File(dir, "dn.json").readText().split(knight).size)
        // The empty line fails only as an incomplete command, and output before the first INFO
        // marker is left out of the comparison.
        assertEquals("Loaded 2 custom names.\nIncomplete command: \n$knights", console("").substringAfter(" INFO "))
    }

    @Test
    fun packetOnTheServerIsOnlyMarkedHandled() {
        val context = NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER)
        UpdateDisplayNamePacket(UUID.randomUUID(), null).handle { context }
        assertEquals(true, context.packetHandled)
    }
}
