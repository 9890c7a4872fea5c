/*
 * While devour mode is on, Creeper spawn checks gain an early pass. On a 20% roll, the generic mob
 * spawn rules are tried, and if they pass, the spawn is allowed and the rest of the vanilla
 * monster check is skipped. Other mob types, failed rolls and failed rule checks fall through to
 * vanilla.
 */
package aldadex.op.mixin;

import aldadex.op.OP;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.ServerLevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Monster.class)
public class MonsterSpawnMixin {

    @Inject(method = "checkMonsterSpawnRules", at = @At("HEAD"), cancellable = true)
    private static void creepersEatYou_checkMonsterSpawnRules(
            EntityType<? extends Monster> type,
            ServerLevelAccessor level,
            EntitySpawnReason spawnType,
            BlockPos pos,
            RandomSource random,
            CallbackInfoReturnable<Boolean> cir) {

        // Creeper identity is found by looking up the creeper id in the entity type registry and
        // comparing by reference.
        if (!OP.isDevourEnabled()) return;

        // Only affect creepers
        if (type == BuiltInRegistries.ENTITY_TYPE
                .getOptional(Identifier.fromNamespaceAndPath("minecraft", "creeper"))
                .get()) {

            // 20% chance to allow Creeper through
            if (random.nextFloat() < 0.2F) {
                // A roll of 0.15 (< 0.2) reaches this test and can approve the spawn on its own; a
                // roll of 0.5 leaves the whole decision to vanilla.
                boolean canSpawn = Monster.checkMobSpawnRules(type, level, spawnType, pos, random);
                if (canSpawn) {
                    cir.setReturnValue(true);
                }
                // Do NOT cancel — let vanilla continue even if false
                // This just overrides the final result if we want to allow it
            }
        }
    }
}
