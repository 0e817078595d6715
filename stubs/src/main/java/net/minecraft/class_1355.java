/* Minecraft stand-in: GoalSelector, which runs goals by priority and control, as the game does. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

public class class_1355 {
    private final List<Entry> goals = new ArrayList<>();

    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    public void method_6277(int priority, class_1352 goal) {
        // Unlike the game, where a goal already in the selector is not added again, this list
        // keeps a second entry for the same goal.
        goals.add(new Entry(priority, goal));
    }

    public void method_35113(Predicate<class_1352> predicate) {
        goals.removeIf(entry -> {
            if (!predicate.test(entry.goal)) return false;
            if (entry.running) entry.goal.method_6270();
            return true;
        });
    }

    /** Stops goals that may not go on, starts goals whose controls are free, then ticks the running ones. */
    public void tick() {
        for (Entry entry : goals) {
            if (entry.running && !entry.goal.method_6266()) stop(entry);
        }
        List<Entry> byPriority = new ArrayList<>(goals);
        byPriority.sort((a, b) -> Integer.compare(a.priority, b.priority));
        for (Entry entry : byPriority) {
            if (entry.running || !canTakeControls(entry) || !entry.goal.method_6264()) continue;
            for (Entry other : goals) {
                if (other.running && !Collections.disjoint(other.goal.getControls(), entry.goal.getControls())) stop(other);
            }
            entry.running = true;
            entry.goal.method_6269();
        }
        for (Entry entry : goals) {
            if (entry.running) entry.goal.method_6268();
        }
    }

    private boolean canTakeControls(Entry entry) {
        for (Entry other : goals) {
            // Unlike the game, the running goal's canStop is never asked here, so any running goal
            // yields to a lower priority number.
            if (other.running && other.priority <= entry.priority
                && !Collections.disjoint(other.goal.getControls(), entry.goal.getControls())) return false;
        }
        return true;
    }

    private static void stop(Entry entry) {
        entry.running = false;
        entry.goal.method_6270();
    }

    @Override
    public String toString() {
        List<String> names = new ArrayList<>();
        for (Entry entry : goals) names.add(entry.goal.getClass().getSimpleName());
        return names.toString();
    }
}
