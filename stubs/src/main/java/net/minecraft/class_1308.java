/* Minecraft stand-in: MobEntity, with a target, goal and target selectors, navigation and a look control. */
package net.minecraft;

public class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    private final class_1408 navigation = new class_1408(this);
    private final class_1333 lookControl = new class_1333(this);
    private class_1309 target;

    public class_1308(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    public class_1309 method_5968() {
        return target;
    }

    public class_1408 method_5942() {
        return navigation;
    }

    public class_1333 method_5988() {
        return lookControl;
    }

    public int method_5978() {
        return 40;
    }

    /** The stand-in has no leads: a mob is never leashed. */
    public boolean method_60953() {
        return false;
    }

    public boolean method_6121(class_3218 world, class_1297 target) {
        return target instanceof class_1309 living && living.damage(new class_1282(this), method_5864().attackDamage);
    }

    /** Being hurt by a living attacker makes it this mob's target. */
    @Override
    public boolean damage(class_1282 source, float amount) {
        boolean hurt = super.damage(source, amount);
        if (hurt && method_5805() && source.method_5529() instanceof class_1309 attacker && attacker != this) method_5980(attacker);
        return hurt;
    }

    public void tick() {
        field_6185.tick();
        field_6201.tick();
        navigation.tick();
    }

    /** The class names of the target goals, then of the other goals. */
    public String goals() {
        return field_6185 + " " + field_6201;
    }
}
