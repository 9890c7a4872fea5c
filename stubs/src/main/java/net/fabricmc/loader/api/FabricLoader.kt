// Stand-in for Fabric Loader's FabricLoader.
package net.fabricmc.loader.api

import blue.endless.jankson.*

import java.nio.file.Path
import java.util.*
import java.util.function.Consumer

class FabricLoader private constructor() {
	val allMods = Collections.list(FabricLoader::class.java.classLoader.getResources("fabric.mod.json")).map { url ->
		val json = url.openStream().use { Jankson.builder().build().load(it) }
		Mod(json.get(String::class.java, "id")!!, json.get(String::class.java, "version")!!, json)
	}

	val configDir: Path
		get() = Path.of(System.getProperty("fabric.gameDir", "run"), "config")

	fun getModContainer(id: String): Optional<Mod> = Optional.ofNullable(
		if (id == "minecraft") Mod(id, System.getProperty("fabric.gameVersion", "26.1.2"), JsonObject()) else allMods.find { it.id == id }
	)

	fun <T> invokeEntrypoints(key: String, type: Class<T>, invoker: Consumer<in T>) {
		for (mod in allMods) {
			// Each entry is cast to an object, so a plain string entry, which Fabric Loader
			// accepts, fails here.
			for (entry in mod.json.getObject("entrypoints")?.get(JsonArray::class.java, key) ?: JsonArray()) {
				// The Kotlin language adapter's one job: an object entry point is its INSTANCE.
				val owner = Class.forName((entry as JsonObject).get(String::class.java, "value"), true, ClassLoader.getSystemClassLoader())
				invoker.accept(type.cast(owner.getField("INSTANCE").get(null)))
			}
		}
	}

	// Container, metadata and version in one.
	class Mod(val id: String, val friendlyString: String, val json: JsonObject) {
		val metadata get() = this
		val version get() = this
		val mixinConfigs get() = json.get(JsonArray::class.java, "mixins")?.map { (it as JsonPrimitive).asString() } ?: listOf()
	}

	companion object {
		private val instance = FabricLoader()

		fun getInstance() = instance
	}
}
