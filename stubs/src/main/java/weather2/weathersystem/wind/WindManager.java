// Stand-in for Weather2's WindManager: the global wind of one dimension, as an angle and a speed.
package weather2.weathersystem.wind;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class WindManager {
    /** Degrees; 0 blows towards +Z (south), 90 towards -X (west). */
    public float windAngleGlobal;
    public float windSpeedGlobal;

    /** The stand-in has no storms or local winds, so the force is the same everywhere in the dimension. */
    public Vec3 getWindForce(BlockPos pos) {
        double angle = Math.toRadians(windAngleGlobal);
        return new Vec3(-Math.sin(angle) * windSpeedGlobal, 0, Math.cos(angle) * windSpeedGlobal);
    }
}
