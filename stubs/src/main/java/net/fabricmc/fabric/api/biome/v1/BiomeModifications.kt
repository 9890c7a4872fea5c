// Stand-ins for Fabric API's BiomeModifications and BiomeSelectors (a dimension's name).
package net.fabricmc.fabric.api.biome.v1

import net.minecraft.world.entity.*

object BiomeModifications {
	val spawns = mutableListOf<Spawn>()

	// Ignores category, which Fabric API uses to place the spawn.
	fun addSpawn(selector: String, category: MobCategory, type: EntityType<*>, weight: Int, minGroupSize: Int, maxGroupSize: Int) =
		spawns.add(Spawn(selector, type, weight, minGroupSize, maxGroupSize))
}

data class Spawn(val selector: String, val type: EntityType<*>, val weight: Int, val minGroupSize: Int, val maxGroupSize: Int)

object BiomeSelectors {
	fun foundInOverworld() = "overworld"
	fun foundInTheNether() = "the_nether"
	fun foundInTheEnd() = "the_end"
}
