/*
 * Sets up a Fabric mod that checks the running game version, loads two boolean toggles from a
 * JSON5 config file and adds creeper spawn entries to Overworld, Nether and End biomes. The
 * accessors combine each toggle with the enabled flag, so they return false until onInitialize
 * gets past the version check.
 */
package aldadex.op

import blue.endless.jankson.Jankson
import blue.endless.jankson.JsonObject
import blue.endless.jankson.JsonPrimitive

import java.nio.file.Files

import kotlin.io.path.readText
import kotlin.io.path.writeText

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.biome.v1.BiomeModifications
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import net.minecraft.world.entity.MobCategory

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object OP : ModInitializer {
	const val MOD_ID = "creepers_eat_you"

	@JvmField
	val logger: Logger = LoggerFactory.getLogger(MOD_ID)

	@JvmField
	var enabled = false

	@JvmField
	var devourEnabled = true

	@JvmField
	var fizzleOnMiss = true

	override fun onInitialize() {
		val mcVersion = FabricLoader.getInstance().getModContainer("minecraft")
			.map { it.metadata.version.friendlyString }
			.orElse("unknown")

		// This is an exact string comparison, so any other version, including the "unknown"
		// fallback, skips config loading and spawn registration.
		if (mcVersion != "26.1.2") {
			logger.warn("Creepers Eat You is built for Minecraft 26.1.2 but found $mcVersion, disabling custom behavior.")
			enabled = false
			return
		}

		loadConfig()
		enabled = true

		// The last three arguments are weight, minimum and maximum group size, so the Overworld
		// entry has weight 100 and groups of exactly 4; Optional.get throws if the creeper id is
		// absent.
		BiomeModifications.addSpawn(
			BiomeSelectors.foundInOverworld(),
			MobCategory.MONSTER,
			BuiltInRegistries.ENTITY_TYPE.getOptional(Identifier.fromNamespaceAndPath("minecraft", "creeper")).get(),
			100,
			4,
			4,
		)
		BiomeModifications.addSpawn(
			BiomeSelectors.foundInTheNether(),
			MobCategory.MONSTER,
			BuiltInRegistries.ENTITY_TYPE.getOptional(Identifier.fromNamespaceAndPath("minecraft", "creeper")).get(),
			50,
			2,
			4,
		)
		BiomeModifications.addSpawn(
			BiomeSelectors.foundInTheEnd(),
			MobCategory.MONSTER,
			BuiltInRegistries.ENTITY_TYPE.getOptional(Identifier.fromNamespaceAndPath("minecraft", "creeper")).get(),
			30,
			1,
			2,
		)

		logger.info("Creepers Eat You initialized. devourEnabled=$devourEnabled, fizzleOnMiss=$fizzleOnMiss")
	}

	@JvmStatic
	fun isBehaviorEnabled(): Boolean = enabled

	@JvmStatic
	fun isDevourEnabled(): Boolean = enabled && devourEnabled

	@JvmStatic
	fun isFizzleOnMissEnabled(): Boolean = enabled && fizzleOnMiss

	private fun loadConfig() {
		val configDir = FabricLoader.getInstance().configDir
		val path = configDir.resolve("creepers-eat-you.json5")
		val jankson = Jankson.builder().build()

		if (Files.exists(path)) {
			try {
				val json = jankson.load(path.readText())
				// Where get returns null, such as for an absent key, the value falls back to true;
				// only an explicit false turns the feature off.
				devourEnabled = json.get(Boolean::class.java, "devourEnabled") ?: true
				fizzleOnMiss = json.get(Boolean::class.java, "fizzleOnMiss") ?: true
			} catch (e: Exception) {
				logger.error("Failed to read config, falling back to defaults", e)
				devourEnabled = true
				fizzleOnMiss = true
			}
			// An existing file is never rewritten here, even when it failed to parse.
			return
		}

		// No config yet: use defaults and write them out
		devourEnabled = true
		fizzleOnMiss = true
		try {
			Files.createDirectories(configDir)
			val json = JsonObject().apply {
				put("devourEnabled", JsonPrimitive(true))
				put("fizzleOnMiss", JsonPrimitive(true))
			}
			// A write failure is only logged, and the in-memory defaults above stay in effect.
			path.writeText(json.toJson(true, true))
		} catch (e: Exception) {
			logger.error("Failed to write default config", e)
		}
	}
}
