// Stand-in for Minecraft's FoodData: food level and exhaustion, nothing eaten or burnt here.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float exhaustionLevel;

    public int getFoodLevel() { return foodLevel; }

    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }

    public float getExhaustionLevel() { return exhaustionLevel; }

    public void addExhaustion(float exhaustion) { exhaustionLevel += exhaustion; }
}
