// Stand-in for Minecraft's HumanoidModel: a humanoid (armor) model (type only).
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
}
