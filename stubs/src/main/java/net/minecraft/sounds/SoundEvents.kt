// Stand-ins for Minecraft's SoundEvents and SoundSource.
package net.minecraft.sounds

/**
 * Plain names, unlike vanilla's sound event objects.
 */
object SoundEvents {
	const val GENERIC_EAT = "entity.generic.eat"
	const val LAVA_EXTINGUISH = "block.lava.extinguish"
}

enum class SoundSource { HOSTILE }
