// Stand-ins for Minecraft's WorldData and PrimaryLevelData.
package net.minecraft.world.level.storage

import net.minecraft.world.Difficulty

interface WorldData {
	var difficulty: Difficulty

	fun isHardcore(): Boolean
}

class PrimaryLevelData(private val hardcore: Boolean, override var difficulty: Difficulty) : WorldData {
	override fun isHardcore() = hardcore
}
