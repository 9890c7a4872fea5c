// Stand-ins for Minecraft's EntityType, MobCategory, EntitySpawnReason, LivingEntity and Mob.
package net.minecraft.world.entity

import kotlin.math.sqrt

import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.util.RandomSource
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.ai.goal.GoalSelector
import net.minecraft.world.entity.monster.Creeper
import net.minecraft.world.level.*

data class EntityType<T>(val name: String) {
	companion object {
		val CREEPER = EntityType<Creeper>("creeper")
	}
}

enum class MobCategory { MONSTER }

enum class EntitySpawnReason { NATURAL }

abstract class LivingEntity(private val level: Level, private val name: String) {
	var x = 0.0
	var y = 0.0
	var z = 0.0
	private var health = 20.0F
	var lastDamageSource: DamageSource? = null

	fun level() = level
	/**
	 * Returns the level itself, unlike the game's separate DamageSources object.
	 */
	fun damageSources() = level
	fun getDisplayName() = Component.literal(name)
	fun distanceToSqr(other: LivingEntity) = (other.x - x) * (other.x - x) + (other.y - y) * (other.y - y) + (other.z - z) * (other.z - z)
	fun isAlive() = health > 0.0F
	fun discard() = level.entities.remove(this)
	open fun tick() {}
	protected open fun die(source: DamageSource) {}

	/**
	 * Takes the full amount, with no armour or invulnerability ticks as in the game.
	 */
	fun hurt(source: DamageSource, amount: Float) {
		if (!isAlive()) return
		health -= amount
		lastDamageSource = source
		if (!isAlive()) die(source)
	}
}

abstract class Mob(level: Level, name: String) : LivingEntity(level, name) {
	@JvmField protected val goalSelector = GoalSelector()
	@JvmField protected val targetSelector = GoalSelector()
	val navigation = Navigation()
	val lookControl = LookControl()

	init {
		registerGoals()
	}

	protected open fun registerGoals() {}

	override fun tick() {
		targetSelector.tick()
		goalSelector.tick()
		navigation.tick()
	}

	inner class Navigation {
		private var target: LivingEntity? = null

		fun moveTo(target: LivingEntity, speed: Double) {
			this.target = target
		}

		fun isDone() = target == null

		fun stop() {
			target = null
		}

		/**
		 * Moves straight at 0.3 blocks per tick, ignoring speed and terrain; the game pathfinds.
		 */
		internal fun tick() {
			val to = target ?: return
			val distance = sqrt(distanceToSqr(to))
			if (distance <= 1.0) return stop()
			val step = minOf(0.3, distance) / distance
			x += (to.x - x) * step
			y += (to.y - y) * step
			z += (to.z - z) * step
		}
	}

	class LookControl {
		fun setLookAt(target: LivingEntity, maxYawChange: Float, maxPitchChange: Float) {}
	}

	companion object {
		// No blocks below to forbid a spawn.
		@JvmStatic
		fun checkMobSpawnRules(type: EntityType<out Mob>, level: ServerLevelAccessor, spawnReason: EntitySpawnReason, pos: BlockPos, random: RandomSource) = true
	}
}
