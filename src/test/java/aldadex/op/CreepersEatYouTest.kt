/*
 * Runs the mod through the stub loader and game classes and checks what it changes. Before each
 * test, start sets the game version, resets the config file and recorded spawns, and runs every
 * main entry point; tests that need another version or config call start again.
 */
package aldadex.op

import aldadex.op.mixin.MobAccessor

import blue.endless.jankson.Jankson

import java.nio.file.Files

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.biome.v1.BiomeModifications
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen
import net.minecraft.client.gui.screens.worldselection.WorldCreationUiState.SelectedGameMode
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.server.MinecraftServer
import net.minecraft.util.RandomSource
import net.minecraft.world.Difficulty
import net.minecraft.world.entity.*
import net.minecraft.world.entity.monster.*
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.storage.PrimaryLevelData

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.*

class CreepersEatYouTest {
	private val config = FabricLoader.getInstance().configDir.resolve("creepers-eat-you.json5")
	private var level = world()

	// Starts the mod as the loader does.
	@BeforeEach
	fun start() = start("26.1.2", null)

	// Both the property and the file must be set before the entry points run, which read them;
	// null text leaves no config file.
	private fun start(gameVersion: String, configText: String?) {
		System.setProperty("fabric.gameVersion", gameVersion)
		Files.deleteIfExists(config)
		// createDirectories returns the folder, so this writes exactly to config.
		configText?.let { Files.writeString(Files.createDirectories(config.parent).resolve(config.fileName), it) }
		// The stub list only grows, so a second start would list the spawns twice.
		BiomeModifications.spawns.clear()
		FabricLoader.getInstance().invokeEntrypoints("main", ModInitializer::class.java) { it.onInitialize() }
	}

	private fun world() = MinecraftServer(PrimaryLevelData(false, Difficulty.EASY)).overworld()

	// The creeper starts at the origin, so x alone sets their distance.
	private fun player(x: Double, y: Double = 0.0, gameMode: String = "survival") =
		Player(level, "Alex", gameMode).also { it.x = x; it.y = y; level.addFreshEntity(it) }

	private fun creeper() = Creeper(level).also { level.addFreshEntity(it) }

	private fun tick(ticks: Int) = repeat(ticks) { level.tick() }

	@Test
	fun newCreeperHasOnlyTheDevourGoal() {
		val creeper = creeper() as MobAccessor
		// single needs exactly one goal, and the stub Creeper's anonymous goal would fail the name
		// check.
		assertTrue(creeper.goalSelector.availableGoals.single().javaClass.name.contains("DevourPlayerGoal"))
	}

	@Test
	fun startAddsTheSpawnsAndWritesAConfigThatReadsBack() {
		assertEquals(listOf("overworld creeper 100 4-4", "the_nether creeper 50 2-4", "the_end creeper 30 1-2"),
			BiomeModifications.spawns.map { "${it.selector} ${it.type.name} ${it.weight} ${it.minGroupSize}-${it.maxGroupSize}" })
		// start deleted the file, so it exists only if initialization wrote it.
		val written = Jankson.builder().build().load(Files.readString(config))
		assertEquals(listOf(true, true), listOf("devourEnabled", "fizzleOnMiss").map { written.get(Boolean::class.java, it) })
	}

	@Test
	fun anotherVersionOrTheConfigTurnsTheModOffAndAnUnreadableConfigGivesDefaults() {
		start("1.21.4", null)
		assertTrue(!OP.isDevourEnabled() && BiomeModifications.spawns.isEmpty())
		start("26.1.2", "{ devourEnabled: false }")
		assertTrue(!OP.isDevourEnabled() && OP.isFizzleOnMissEnabled())
		start("26.1.2", "{ devourEnabled: fals")
		assertTrue(OP.isDevourEnabled() && OP.isFizzleOnMissEnabled())
	}

	@Test
	fun creeperWalksUpAndDevoursASurvivalPlayer() {
		val player = player(10.0)
		val creeper = creeper()
		tick(100)
		val source = player.lastDamageSource!!
		assertEquals("creepers_eat_you.devour", source.type().msgId())
		val message = source.getLocalizedDeathMessage(player).string
		// translatable falls back to the bare key, which lacks the name, so a missing translation
		// fails.
		assertTrue("Alex" in message && (1..20).any { Component.translatable("death.attack.creepers_eat_you.devour.$it", "Alex").string == message })
		assertTrue(!player.isAlive() && creeper !in level.entities)
	}

	@Test
	fun creativeFarAndLowPlayersAreLeftAlone() {
		// Each lambda runs after level is replaced, so its player joins the new world.
		for (spot in listOf({ player(2.0, gameMode = "creative") }, { player(16.0) }, { player(2.0, -5.0) })) {
			level = world()
			val player = spot()
			creeper()
			tick(100)
			assertTrue(player.isAlive())
		}
	}

	@Test
	fun ignitedCreeperExplodesOnlyWithDevourOff() {
		// The stub fuse of 30 drops by one per tick, so an unchanged creeper would leave the level
		// on tick 30.
		val creeper = creeper().apply { ignite() }
		tick(40)
		assertTrue(creeper in level.entities)
		start("26.1.2", "{ devourEnabled: false }")
		val vanilla = creeper().apply { ignite() }
		tick(40)
		assertTrue(vanilla !in level.entities)
	}

	@Test
	fun serverHoldsHardAndHardcore() {
		val data = PrimaryLevelData(false, Difficulty.EASY)
		val server = MinecraftServer(data)
		// The stub data was built non-hardcore, so true here must come from the mod.
		server.tickServer()
		assertTrue(server.isHardcore() && data.isHardcore())
		start("26.1.2", "{ devourEnabled: false }")
		assertEquals(Difficulty.HARD, data.difficulty)
		assertTrue(!server.isHardcore() && !data.isHardcore())
	}

	@Test
	fun oneCreeperCheckInFivePassesInFullLight() {
		val random = RandomSource.create(42L)
		val zombie = EntityType<Monster>("zombie")
		fun passes(type: EntityType<out Monster>) = Monster.checkMonsterSpawnRules(type, level, EntitySpawnReason.NATURAL, BlockPos(0, 64, 0), random)
		// In full light the stub rule needs 15 ≤ nextInt(8), which is never true, so passes come
		// from the mod; a fifth of 500 is 100, and 70 to 130 allows for chance.
		val creepers = (1..500).count { passes(EntityType.CREEPER) }
		assertTrue(creepers in 70..130 && (1..100).none { passes(zombie) }, "$creepers creepers")
		// At brightness 0 the stub rule holds for every roll, so both must pass.
		level.brightness = 0
		assertTrue(passes(EntityType.CREEPER) && passes(zombie))
	}

	@Test
	fun createWorldScreenStaysOnHardcore() {
		val screen = CreateWorldScreen()
		// The stub screen starts in SURVIVAL, and its init and render do nothing, so HARDCORE must
		// be set by the mod.
		screen.init()
		assertEquals(SelectedGameMode.HARDCORE, screen.uiState.gameMode)
		screen.uiState.gameMode = SelectedGameMode.SURVIVAL
		screen.extractRenderState(GuiGraphicsExtractor(), 0, 0, 0.0F)
		assertEquals(SelectedGameMode.HARDCORE, screen.uiState.gameMode)
	}

	@Test
	fun datagenEntryPointIsRegistered() {
		val entryPoints = mutableListOf<DataGeneratorEntrypoint>()
		FabricLoader.getInstance().invokeEntrypoints("fabric-datagen", DataGeneratorEntrypoint::class.java, entryPoints::add)
		// The stub loader returns the object held in the class's INSTANCE field.
		assertEquals(listOf(OPDataGenerator), entryPoints)
	}
}
