// Stand-in for Minecraft's resource location.
package net.minecraft.resources

class ResourceLocation(namespace: String, path: String)
