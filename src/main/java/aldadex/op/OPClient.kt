/*
 * Client-side entry point for the mod; its initializer does nothing.
 */
package aldadex.op

import net.fabricmc.api.ClientModInitializer

object OPClient : ClientModInitializer {
	override fun onInitializeClient() {
		// No-op.
	}
}
