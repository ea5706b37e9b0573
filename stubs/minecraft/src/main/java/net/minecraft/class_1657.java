// Stand-in for Minecraft 1.20.2 (see README): PlayerEntity.
package net.minecraft;

public class class_1657 extends class_1309 {
    public final class_1702 hungerManager = new class_1702();
    public float luck;

    public class_1702 method_7344() { return hungerManager; }
    public float method_7292() { return luck; }
}
