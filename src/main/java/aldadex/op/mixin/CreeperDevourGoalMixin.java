/*
 * While devour mode is on, Creepers lose their vanilla AI and get one goal instead. The goal
 * chases the nearest survival player within 15 blocks. Once within 3 blocks horizontally, it deals
 * Float.MAX_VALUE damage of a custom devour type, plays an eating sound and crit particles, then
 * removes the creeper. Goal registration is intercepted at HEAD: both selectors are emptied, the
 * goal is added and vanilla setup is cancelled, while ignite and explodeCreeper are cancelled
 * outright. The toggle is re-read in canUse and before damaging, so the goal won't start or hurt
 * anyone once the toggle is off, though a creeper reaching its target is still discarded.
 */
package aldadex.op.mixin;

import aldadex.op.OP;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Turns Creepers into persistent player-hunting devourers:
 * - Completely replaces Creeper AI goals upon spawn
 * - Server-side sound & particle broadcasting for multiplayer
 * - Instant kill via DamageSource
 * - Never explodes/ignites — always hunts
 */
@Mixin(Creeper.class)
public abstract class CreeperDevourGoalMixin {

    // Cache the damage type key
    private static final ResourceKey<DamageType> DEVOUR_DAMAGE_KEY =
            ResourceKey.create(Registries.DAMAGE_TYPE,
                    Identifier.fromNamespaceAndPath("creepers_eat_you", "devour"));

    /**
     * When the toggle is off, the early return lets vanilla goal registration run unchanged.
     */
    @Inject(method = "registerGoals", at = @At("HEAD"), cancellable = true)
    private void creepersEatYou_registerGoals(CallbackInfo ci) {
        // If the mod is disabled, don't do anything. Let vanilla work.
        if (!OP.isDevourEnabled()) {
            return;
        }

        Creeper self = (Creeper)(Object)this;
        GoalSelector goalSelector = ((MobAccessor)self).getGoalSelector();
        GoalSelector targetSelector = ((MobAccessor)self).getTargetSelector();

        // Nuke everything
        goalSelector.removeAllGoals(goal -> true);
        // With the target selector empty, the creeper has no vanilla targeting; DevourPlayerGoal
        // picks its own player in canUse.
        targetSelector.removeAllGoals(goal -> true);

        // Add our hunter brain
        goalSelector.addGoal(1, new DevourPlayerGoal(self));

        // Stop default setup
        ci.cancel();
    }

    // Block fuse ignition
    @Inject(method = "ignite", at = @At("HEAD"), cancellable = true)
    private void creepersEatYou_cancelIgnite(CallbackInfo ci) {
        // If the mod is disabled, ignition behaves normally
        if (OP.isDevourEnabled()) {
            ci.cancel();
        }
    }

    // Block explosions
    @Inject(method = "explodeCreeper", at = @At("HEAD"), cancellable = true)
    private void creepersEatYou_cancelExplosion(CallbackInfo ci) {
        // If the mod is disabled, explosion works normally
        if (OP.isDevourEnabled()) {
            ci.cancel();
        }
    }

    private static class DevourPlayerGoal extends Goal {
        private final Creeper creeper;
        private Player target;
        private final double speed = 1.3;
        private final double attackRangeSqr = 4.0;
        private final double followRange = 15.0;

        DevourPlayerGoal(Creeper creeper) {
            this.creeper = creeper;
            // Claiming MOVE and LOOK gives this goal control of navigation and head rotation while
            // it runs.
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // Double-safety: If mod is off, the Goal should NEVER be active
            if (!OP.isDevourEnabled()) return false;

            // Player lookup needs a ServerLevel, so on the client canUse always returns false.
            if (creeper.level() instanceof ServerLevel serverLevel) {
                // ignoreLineOfSight drops the visibility check, so a player behind walls within 15
                // blocks still counts as nearest.
                this.target = serverLevel.getNearestPlayer(
                        TargetingConditions.forCombat().ignoreLineOfSight().range(followRange),
                        creeper
                );

                if (target == null || !target.isAlive()) return false;
                if (target.isSpectator() || target.isCreative()) return false;

                // Y-axis tolerance — prioritize same-level but allow nearby elevation
                if (target.getY() < creeper.getY() - 4.0) return false;
                return true;
            }
            return false;
        }

        @Override
        public boolean canContinueToUse() {
            if (target == null || !target.isAlive()) return false;
            if (target.isSpectator() || target.isCreative()) return false;
            // A target more than 4 blocks below ends the goal: with the creeper at y=70, a player
            // at y=65.5 fails this check.
            if (target.getY() < creeper.getY() - 4.0) return false;
            double distanceSqr = creeper.distanceToSqr(target);
            // Squared distance is compared to 15*15 = 225, so a player 16 blocks away (256) ends
            // the goal.
            if (distanceSqr > followRange * followRange) return false;
            return true;
        }

        @Override
        public void start() {
        }

        @Override
        public void stop() {
            // Clearing target makes tick a no-op until canUse finds a new player, and stopping
            // navigation drops any path toward the lost one.
            target = null;
            creeper.getNavigation().stop();
        }

        @Override
        public void tick() {
            if (target == null) {
                return;
            }

            double dx = target.getX() - creeper.getX();
            double dz = target.getZ() - creeper.getZ();
            double horizontalDistSqr = dx * dx + dz * dz;
            double dy = target.getY() - creeper.getY();
            boolean inVerticalRange = dy >= -4.0 && dy <= 10.0;

            // Reach is a 3-block horizontal circle (squared 9) within the band from 4 below to 10
            // above: dx=2, dz=2 gives 8 and devours, while dx=3, dz=1 gives 10 and keeps chasing.
            if (horizontalDistSqr <= 9.0 && inVerticalRange) {
                performDevour();
                return;
            }

            creeper.getLookControl().setLookAt(target, 30.0F, 30.0F);
            // A new path is requested only after the previous one finishes, so the route is not
            // rebuilt every tick and can trail a moving player until then.
            if (creeper.getNavigation().isDone()) {
                creeper.getNavigation().moveTo(target, speed);
            }
        }

        private void performDevour() {
            if (target == null || !target.isAlive()) {
                // The fizzle branch plays an extinguish sound and smoke, then returns before
                // discard, so the creeper survives a dead target.
                if (OP.isFizzleOnMissEnabled()) {
                    if (creeper.level() instanceof ServerLevel sl) {
                        sl.playSound(null, creeper.getX(), creeper.getY(), creeper.getZ(),
                                SoundEvents.LAVA_EXTINGUISH, SoundSource.HOSTILE, 1.0F, 1.0F);
                        sl.sendParticles(ParticleTypes.SMOKE,
                                creeper.getX(), creeper.getY() + 0.5, creeper.getZ(),
                                8, 0.3, 0.3, 0.3, 0.05);
                    }
                }
                return;
            }

            Level level = target.level();

            if (!level.isClientSide()) {
                // SECONDARY SAFETY: Only hurt if mod is enabled
                if (OP.isDevourEnabled()) {
                    // The creeper is passed as the attacker, so the damage and death are
                    // attributed to this creeper under the devour type.
                    DamageSource source = target.damageSources().source(
                            DEVOUR_DAMAGE_KEY,
                            creeper
                    );
                    // Float.MAX_VALUE exceeds any finite health, though whether the hit lands is
                    // still decided by hurt.
                    target.hurt(source, Float.MAX_VALUE);
                    level.playSound(null, creeper.getX(), creeper.getY(), creeper.getZ(),
                            SoundEvents.GENERIC_EAT, SoundSource.HOSTILE, 1.0F, 1.8F);

                    if (level instanceof ServerLevel sl) {
                        sl.sendParticles(ParticleTypes.CRIT,
                                creeper.getX(), creeper.getY() + 0.5, creeper.getZ(),
                                12, 0.3, 0.3, 0.3, 0.1);
                    }
                }
            }

            // Always despawn the mob even if the hurt was blocked
            creeper.discard();
        }
    }
}
