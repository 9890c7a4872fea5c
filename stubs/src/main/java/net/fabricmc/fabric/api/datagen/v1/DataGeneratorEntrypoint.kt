// Stand-ins for Fabric API's DataGeneratorEntrypoint and FabricDataGenerator.
package net.fabricmc.fabric.api.datagen.v1

interface DataGeneratorEntrypoint {
	fun onInitializeDataGenerator(fabricDataGenerator: FabricDataGenerator)
}

class FabricDataGenerator
