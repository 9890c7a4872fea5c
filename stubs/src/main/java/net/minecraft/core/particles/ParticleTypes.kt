// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles

/**
 * Plain names, unlike vanilla's particle type objects.
 */
object ParticleTypes {
	const val SMOKE = "smoke"
	const val CRIT = "crit"
}
