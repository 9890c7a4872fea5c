// Stand-ins for Minecraft's Level and ServerLevelAccessor.
package net.minecraft.world.level

import blue.endless.jankson.Jankson

import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceKey
import net.minecraft.sounds.SoundSource
import net.minecraft.world.Difficulty
import net.minecraft.world.damagesource.*
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player

abstract class Level {
	val entities = mutableListOf<LivingEntity>()

	fun isClientSide() = false
	fun addFreshEntity(entity: LivingEntity) = entities.add(entity)
	fun tick() = entities.toList().forEach(LivingEntity::tick)

	fun playSound(player: Player?, x: Double, y: Double, z: Double, sound: String, source: SoundSource, volume: Float, pitch: Float) =
		println("[sound] %s at %.1f, %.1f, %.1f".format(sound, x, y, z))

	// From data/<namespace>/damage_type/<path>.json; a missing one fails, as in the game.
	fun source(key: ResourceKey<DamageType>, entity: LivingEntity): DamageSource {
		// Reads the file on each call; the game loads damage types once into a registry.
		val file = "data/${key.location.namespace}/${key.registry}/${key.location.path}.json"
		val json = ClassLoader.getSystemResourceAsStream(file)?.use { Jankson.builder().build().load(it) } ?: error("No damage type ${key.location}")
		return DamageSource(DamageType(json.get(String::class.java, "message_id")!!))
	}
}

interface ServerLevelAccessor {
	fun getDifficulty(): Difficulty

	fun getMaxLocalRawBrightness(pos: BlockPos): Int
}
