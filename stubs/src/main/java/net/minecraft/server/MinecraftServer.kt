// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server

import net.minecraft.server.level.ServerLevel
import net.minecraft.world.Difficulty
import net.minecraft.world.level.storage.WorldData

class MinecraftServer(val worldData: WorldData) {
	private val overworld = ServerLevel(this)

	fun overworld() = overworld

	fun tickServer() = overworld.tick()

	fun isHardcore() = worldData.isHardcore()

	/**
	 * Ignores forced; the game honours difficulty locks.
	 */
	fun setDifficulty(difficulty: Difficulty, forced: Boolean) {
		worldData.difficulty = difficulty
	}
}
