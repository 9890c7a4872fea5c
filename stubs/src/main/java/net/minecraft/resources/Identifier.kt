// Stand-ins for Minecraft's Identifier and ResourceKey.
package net.minecraft.resources

/**
 * Accepts any text; the game rejects invalid characters.
 */
data class Identifier(val namespace: String, val path: String) {
	override fun toString() = "$namespace:$path"

	companion object {
		@JvmStatic
		fun fromNamespaceAndPath(namespace: String, path: String) = Identifier(namespace, path)
	}
}

data class ResourceKey<T>(val registry: String, val location: Identifier) {
	companion object {
		@JvmStatic
		fun <T> create(registry: String, location: Identifier) = ResourceKey<T>(registry, location)
	}
}
