// Stand-in for Minecraft 1.20.2 (see README): LivingEntity.
package net.minecraft;

/**
 * No data tracker or attributes.
 */
public class class_1309 extends class_1297 {
    public float health = 20, movementSpeed = 0.1F;
    public int armor;

    public float method_6032() { return health; }
    public int method_6096() { return armor; }
    public float method_6029() { return movementSpeed; }
}
