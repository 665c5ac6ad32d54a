/*
 * Concrete being with mass 7 and speed 3 in single games and mass 6 and speed 3 in multi games;
 * all behaviour comes from BaseBeing.
 */
package quametix.beings.apanchenko;

public class Gelephan extends BaseBeing {

    public String getName() {
        return "Gelephan";
    }

    // BaseBeing class
    @Override
    final float getSingleMass() {
        return 7;
    }

    @Override
    final float getSingleSpeed() {
        return 3;
    }

    @Override
    final float getMultiMass() {
        return 6;
    }

    @Override
    final float getMultiSpeed() {
        return 3;
    }
}
