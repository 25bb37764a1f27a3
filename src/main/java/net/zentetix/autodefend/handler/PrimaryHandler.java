package net.zentetix.autodefend.handler;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.zentetix.autodefend.AutoDefend;
import net.zentetix.autodefend.Config;
import net.zentetix.autodefend.data.AutoDefendTags;
import net.zentetix.autodefend.data.ModAttributes;
import net.zentetix.autodefend.enums.DefendType;

/**
 * Decides how an entity answers damage: it spends stamina, rolls parry or dodge, and finds a dodge
 * direction clear of walls, long falls, void and fluid.
 */
public class PrimaryHandler {

    /**
     * Function which fetches info to dodge/parry/etc.
     *
     * @return AutoDefenseResult dodge info.
     */
    public static AutoDefenseResult tryDefend(LivingEntity self, DamageSource damageSource, float damage)
    {
        // For calculating how we try to move
        double x = 0;
        double z = 0;

        // Fetch what we might want to do
        DefendType defendType = fetchDefendType(self, damageSource, damage);

        // If we will dodge, validate it
        if(defendType == DefendType.DODGE)
        {
            // Stamina is already spent, so a dodge turned into a parry still costs it.
            var dodge = DodgeVec.fetchDodge(self);
            x = dodge.x;
            z = dodge.z;

            // If the dodge failed, just parry instead
            if(x == 0 && z == 0)
            {
                // The defense already succeeded, so having no escape route still means parry,
                // never HIT.
                defendType=DefendType.PARRY;
            }
        }

        // Return final result
        return new AutoDefenseResult(defendType, x, z);
    }

    /**
     * Helps function which calculates if the attack comes from our angle of vision.
     */
    private static boolean checkAngle(LivingEntity self, DamageSource damageSource, double defendAngle)
    {
        // Fetch the damage pos
        var damagePos = damageSource.getSourcePosition();
        // With no source position, the angle check fails and the hit lands.
        if(damagePos != null)
        {
            // Self look vector
            Vec3 look = self.calculateViewVector(0,self.getYHeadRot());
            // Direction from damager to us as a vector
            Vec3 toSelf = damagePos.vectorTo(self.getPosition(1));
            // Height is ignored. An attacker straight above or below normalizes to zero, so only a
            // defendAngle of 90 or more passes.
            Vec3 flatToSelf = new Vec3(toSelf.x,0,toSelf.z).normalize(); // Flatten it
            // Compare the angle of the damager and the self look vector
            double cos = Math.cos(Math.toRadians(defendAngle));
            // toSelf points away from the attacker, hence the minus. Example: 90 gives cos 0 and
            // the front half passes; 180 passes everything.
            return look.dot(flatToSelf) <= -cos;
        }
        return false;
    }

    /**
     * Returns a DefendType that our entity will do against an attack based on:
     * - Whether we even can defend the damage by luck or tag
     * - Whether we have enough stamina
     * - Whether we are able to defend from our direction
     *
     * @param self         Who the hell am I?
     * @param damageSource What dude tf is attacking me????
     * @param damage       How much is getting thrown at me???
     * @return What the fuck am I gonna do?????
     */
    private static DefendType fetchDefendType(LivingEntity self, DamageSource damageSource, float damage)
    {

        AttributeMap selfAttributes = self.getAttributes();

        // Fetch attributes
        double stamina = self.getData(EntityAttachment.STAMINA);
        double parryChance = selfAttributes.getValue(ModAttributes.PARRY_CHANCE);
        double defendChance = selfAttributes.getValue(ModAttributes.DEFEND_CHANCE);
        double maxStamina = selfAttributes.getValue(ModAttributes.MAX_STAMINA);
        double defendAngle = selfAttributes.getValue(ModAttributes.DEFEND_ANGLE);
        double endurance = selfAttributes.getValue(ModAttributes.ENDURANCE);

        // Calculate stamina damage
        double endured = damage * Math.max(0.1, 1 - (endurance / 25));

        // Checks in a specific order

        if (Config.playersOnly && !(self instanceof Player)) {
            AutoDefend.logIfExtra("Entity " + self.getName() + " failed defend: Not a player");
            return DefendType.HIT;
        }

        if (self.getType().is(AutoDefendTags.NO_AUTO_DEFENSE)) {
            AutoDefend.logIfExtra("Entity " + self.getName() + " failed defend: Defense disallowed by tag");
            return DefendType.HIT;
        }

        // Tests the direct entity, so projectiles fail even when a living entity shot them.
        if (Config.livingDamageOnly && !(damageSource.getDirectEntity() instanceof LivingEntity)) {
            AutoDefend.logIfExtra("Entity " + self.getName() + " failed defend: Non-living entity direct source");
            return DefendType.HIT;
        }

        // Placed after the entity filters and before any stamina rule, so undefendable damage
        // spends nothing.
        if (damageSource.is(AutoDefendTags.UNDEFENDABLE)) {
            AutoDefend.logIfExtra("Entity " + self.getName() + " failed defend: Undefendable damage");
            return DefendType.UNDEFENDABLE;
        }

        // Runs before the zero-stamina check, so under CURRENT, 0 stamina overbreaks on any
        // non-negative cost. Unlisted values skip overbreak.
        if(!Objects.equals(Config.overbreakLogic, "DISABLED")) {
            switch (Config.overbreakLogic) {
                case "MAX":
                    // Example: threshold 0.5 with max stamina 20 overbreaks on a cost of 10 or
                    // more.
                    if (endured >= Config.overbreakThreshold * maxStamina) {
                        AutoDefend.logIfExtra("Entity " + self.getName() + " failed defend: Overbreak");
                        return DefendType.OVERBREAK;
                    }
                    break;
                case "CURRENT":
                    if (endured >= Config.overbreakThreshold * stamina) {
                        AutoDefend.logIfExtra("Entity " + self.getName() + " failed defend: Overbreak");
                        return DefendType.OVERBREAK;
                    }
                    break;
            }
        }

        // Exact comparison works because the deduction below floors stamina at 0.
        if(stamina == 0)
        {
            AutoDefend.logIfExtra("Entity " + self.getName() + " failed defend: No stamina");
            return DefendType.HIT;
        }

        if(!checkAngle(self, damageSource, defendAngle))
        {
            AutoDefend.logIfExtra("Entity " + self.getName() + " failed defend: Not in angle");
            return DefendType.HIT;
        }

        // nextDouble lies in [0, 1), so a defendChance of 1 always passes.
        if(self.getRandom().nextDouble() > defendChance)
        {
            AutoDefend.logIfExtra("Entity " + self.getName() + " failed defend: RNG");
            return DefendType.HIT;
        }

        // Defend succeeded, take damage to stamina
        self.setData(EntityAttachment.STAMINA,Math.max(stamina - endured, 0));

        // Return if we parry or dodge based on parry chance
        if (self.getRandom().nextDouble() <= parryChance)
        {
            return DefendType.PARRY;
        }
        return DefendType.DODGE;
    }


    // Small internal class just for storing x and z values of dodging
    record DodgeVec(double x, double z){

        /**
         * Pick a correct direction to dodge to!
         *
         * @return A direction to dodge to. Will run a series of checks to ensure it doesnt kill you. Will return 0/0 if its 100% nothing works.
         */
        public static DodgeVec fetchDodge(LivingEntity self)
        {
            // Fetch dodge strength and dodge bool
            AttributeMap selfAttributes = self.getAttributes();
            double dodgeStrength = selfAttributes.getValue(ModAttributes.DODGE_STRENGTH);
            // Codes match isDodgeValid: 0 is -right, 1 is right, 2 is -look.
            boolean canDodgeLeft = isDodgeValid(self,0);
            boolean canDodgeRight = isDodgeValid(self,1);

            // Calculate dodge vec
            Vec3 look = self.calculateViewVector(0,self.getYHeadRot()).normalize();
            // Zero pitch keeps right in the ground plane. If dodgeStrength × Config.dodgeStrength
            // is 0, every result is zero and tryDefend parries.
            Vec3 right = look.cross(new Vec3(0,1,0)).normalize().scale(dodgeStrength * Config.dodgeStrength);

            // If we can dodge either way, pick random
            if(canDodgeLeft && canDodgeRight)
            {
                if (self.getRandom().nextDouble() >= 0.5) return new DodgeVec(right.x, right.z);
                return new DodgeVec(-right.x, -right.z);
            }

            // If we can dodge left, do that, else check right, if we can dodge right do that
            if(canDodgeLeft)
            {
                return new DodgeVec(-right.x, -right.z);
            }
            if(canDodgeRight)
            {
                return new DodgeVec(right.x, right.z);
            }

            // If we can dodge back, do that
            if(isDodgeValid(self, 2))
            {
                Vec3 dir = look.scale(dodgeStrength * Config.dodgeStrength * -1);
                return new DodgeVec(dir.x, dir.z);
            }

            // I give up, FIGHT ME!!!
            return new DodgeVec(0, 0);
        }
    }

    /**
     * Checks whether dodging in a direction (0 left, 1 right, 2 back) is safe:
     * no collisions, no dangerous fall and no fluid along the way.
     */
    private static boolean isDodgeValid(LivingEntity self, int direction)
    {
        // Calculate move vectors from facing vector
        AABB hitbox = self.getBoundingBox();
        Vec3 look = self.calculateViewVector(0,self.getYHeadRot()).normalize(); // AABB setup
        Vec3 right = look.cross(new Vec3(0,1,0)).normalize();

        AttributeMap selfAttributes = self.getAttributes();
        double dodgeStrength = selfAttributes.getValue(ModAttributes.DODGE_STRENGTH);

        Vec3 dodgeDir;
        switch (direction) {
            case 0:
                dodgeDir = right.scale(-1);
                break;
            case 1:
                dodgeDir = right;
                break;
            case 2:
                dodgeDir = look.scale(-1);
                break;
            default:
                return false;
        }

        // Bounding box check
        double checkDist = 1.5;
        Level level = self.level();
        // Six samples from 0.25 to 1.5 blocks along the unit direction, whatever the strength. Any
        // collision rejects.
        for (double i = 0.25; i <= checkDist; i+=0.25) {
            AABB movedBox = hitbox.move(dodgeDir.scale(i));
            if (!level.noCollision(self, movedBox)) {
                return false;
            }
        }

        // Fall and fluid check
        Vec3 totalForce = self.getDeltaMovement().add(dodgeDir.scale(dodgeStrength * Config.dodgeStrength));
        double t = 4.0;
        Vec3 currentPos  = new Vec3(self.getX(), self.getY(), self.getZ());
        // Velocity plus dodge impulse held for 4 steps, with no gravity or drag. Example: an
        // impulse of 0.5 east from rest predicts 2 blocks east.
        Vec3 prediction = currentPos.add(totalForce.scale(t));

        int safeFall = (int) selfAttributes.getValue(Attributes.SAFE_FALL_DISTANCE);
        int fall = 0;
        var predictPos = BlockPos.containing(prediction).mutable();
        // When already in fluid, only the collision sweep applies.
        if(!self.isInFluidType())
        {
            while (predictPos.getY() > level.getMinBuildHeight() - 1)
            {
                predictPos.move(Direction.DOWN);
                BlockState block = level.getBlockState(predictPos);
                if(!block.blocksMotion() && predictPos.getY() > level.getMinBuildHeight() - 1){ // AIR check, more like air/liquid check but tbh holes dont matter if we can survive. plus enderman can tp them anyways
                    fall++;
                    continue;
                }
                // Example: predicted block at y 64 with the first solid block at y 60 counts 63,
                // 62 and 61, so fall is 3.
                if(fall > safeFall)
                {
                    return false;
                }

                // Fluid where the entity would stand rejects.
                if(!level.getFluidState(predictPos.above()).isEmpty())
                {
                    return false;
                }
                // Past the bottom of the world means there is no floor.
                if(predictPos.getY() == level.getMinBuildHeight() -1)
                {
                    return false;
                }
                break;
            }

            // Cast a ray from our positions to see if it crosses fluid
            Vec3 vecTo = currentPos.vectorTo(prediction);
            // Horizontal length sets the step count, but the steps follow the full vecTo. A zero
            // length skips the loop.
            double vecDist = Math.sqrt((vecTo.x*vecTo.x) + (vecTo.z * vecTo.z));
            for (double i = 0.25; i <= vecDist; i+=0.25) {
                AABB movedBox = hitbox.move(vecTo.scale(i / vecDist));
                // For now just do stupid intersects fluid
                if (intersectsFluid(movedBox, self))
                {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean intersectsFluid(AABB aabb, LivingEntity self) {
        // Get the integer block coordinates
        // We use 'floor' on the max side to ensure we check the block
        // that the box actually touches, not just the next one over.
        int minX = (int) Math.floor(aabb.minX);
        int minY = (int) Math.floor(aabb.minY);
        int minZ = (int) Math.floor(aabb.minZ);
        // Example: maxX 3.0 gives 2, while maxX 3.2 gives 3.
        int maxX = (int) Math.floor(aabb.maxX - 0.0000001);
        int maxY = (int) Math.floor(aabb.maxY - 0.0000001);
        int maxZ = (int) Math.floor(aabb.maxZ - 0.0000001);

        // Iterate through the volume and check blocks
        // We reuse the MutablePos to reduce memory overhead (garbage collection)
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    cursor.set(x, y, z);

                    // Check the fluid state
                    if (!self.level().getFluidState(cursor).isEmpty()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
