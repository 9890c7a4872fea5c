// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level

import net.minecraft.core.BlockPos
import net.minecraft.server.MinecraftServer
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.targeting.TargetingConditions
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.*

class ServerLevel(private val server: MinecraftServer) : Level(), ServerLevelAccessor {
	var brightness = 15

	fun getNearestPlayer(conditions: TargetingConditions, entity: LivingEntity) =
		entities.filterIsInstance<Player>().filter { conditions.test(entity, it) }.minByOrNull(entity::distanceToSqr)

	// Prints instead of sending to clients.
	fun sendParticles(type: String, x: Double, y: Double, z: Double, count: Int, xDist: Double, yDist: Double, zDist: Double, speed: Double) =
		println("[particles] %d %s at %.1f, %.1f, %.1f".format(count, type, x, y, z))

	override fun getDifficulty() = server.worldData.difficulty

	// One light level for every position, unlike the game.
	override fun getMaxLocalRawBrightness(pos: BlockPos) = brightness
}
