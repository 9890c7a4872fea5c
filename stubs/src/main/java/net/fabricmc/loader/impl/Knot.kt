// Stand-ins for Fabric Loader's Knot class loader and its Mixin service.
package net.fabricmc.loader.impl

import java.io.InputStream
import java.net.URL

import net.fabricmc.loader.api.FabricLoader

import org.objectweb.asm.ClassReader
import org.objectweb.asm.tree.ClassNode
import org.spongepowered.asm.launch.MixinBootstrap
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual
import org.spongepowered.asm.mixin.*
import org.spongepowered.asm.mixin.transformer.*
import org.spongepowered.asm.service.*

class Knot(parent: ClassLoader) : ClassLoader(parent) {
	override fun loadClass(name: String, resolve: Boolean): Class<*> {
		if (PARENT_FIRST.matches(name)) {
			return super.loadClass(name, resolve)
		}
		synchronized(getClassLoadingLock(name)) {
			findLoadedClass(name)?.let { return it }
			// With no class file Mixin may still make the class, such as a mixin's nested one.
			val bytes = MixinServiceKnot.transform(name, read(name)) ?: throw ClassNotFoundException(name)
			return defineClass(name, bytes, 0, bytes.size)
		}
	}

	companion object {
		val appClassLoader: ClassLoader = Knot::class.java.classLoader
		private val PARENT_FIRST = Regex("(javax?|jdk|sun|com\\.(sun|google)|org\\.(objectweb|spongepowered)|net\\.fabricmc\\.(api|loader))\\..*")

		fun read(name: String) = appClassLoader.getResourceAsStream(name.replace('.', '/') + ".class")?.use { it.readAllBytes() }
	}
}

class MixinServiceKnot : MixinServiceAbstract(), IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
	override fun getName() = "Knot"
	override fun isValid() = true
	override fun getClassProvider() = this
	override fun getBytecodeProvider() = this
	override fun getTransformerProvider(): ITransformerProvider? = null
	override fun getClassTracker(): IClassTracker? = null
	override fun getAuditTrail(): IMixinAuditTrail? = null
	override fun getPlatformAgents() = listOf<String>()
	override fun getPrimaryContainer() = ContainerHandleVirtual(getName())
	override fun getResourceAsStream(name: String): InputStream? = Knot.appClassLoader.getResourceAsStream(name)
	override fun getClassPath() = arrayOf<URL>()
	override fun findClass(name: String) = findClass(name, true)
	override fun findClass(name: String, initialize: Boolean): Class<*> = Class.forName(name, initialize, ClassLoader.getSystemClassLoader())
	override fun findAgentClass(name: String, initialize: Boolean): Class<*> = Class.forName(name, initialize, Knot.appClassLoader)
	override fun getClassNode(name: String) = getClassNode(name, true, 0)
	override fun getClassNode(name: String, runTransformers: Boolean) = getClassNode(name, runTransformers, 0)
	/**
	 * runTransformers is ignored and the raw class file is read, unlike Fabric Loader's service,
	 * which can return transformed bytes.
	 */
	override fun getClassNode(name: String, runTransformers: Boolean, readerFlags: Int) =
		ClassNode().also { ClassReader(Knot.read(name) ?: throw ClassNotFoundException(name)).accept(it, readerFlags) }

	override fun resolveKey(name: String): IPropertyKey = Key(name)
	override fun setProperty(key: IPropertyKey, value: Any?) = properties.set(key, value)
	@Suppress("UNCHECKED_CAST")
	override fun <T> getProperty(key: IPropertyKey) = properties[key] as T
	@Suppress("UNCHECKED_CAST")
	override fun <T> getProperty(key: IPropertyKey, defaultValue: T) = (properties[key] ?: defaultValue) as T
	override fun getPropertyString(key: IPropertyKey, defaultValue: String?) = properties[key]?.toString() ?: defaultValue

	private fun createTransformer() = getInternal(IMixinTransformerFactory::class.java).createTransformer()

	private data class Key(val name: String) : IPropertyKey

	companion object {
		private val properties = HashMap<IPropertyKey, Any?>()
		private var transformer: IMixinTransformer? = null

		@Synchronized
		fun transform(name: String, bytes: ByteArray?): ByteArray? = (transformer ?: start()).transformClassBytes(name, name, bytes)

		private fun start(): IMixinTransformer {
			MixinBootstrap.init()
			FabricLoader.getInstance().allMods.forEach { it.mixinConfigs.forEach(Mixins::addConfiguration) }
			// The game client hosts the integrated server, so client mixins apply too.
			MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT)
			val gotoPhase = MixinEnvironment::class.java.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase::class.java)
			gotoPhase.isAccessible = true
			gotoPhase.invoke(null, MixinEnvironment.Phase.INIT)
			gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT)
			return (MixinService.getService() as MixinServiceKnot).createTransformer().also { transformer = it }
		}
	}
}
