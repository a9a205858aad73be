/*
 * Turns a Location into one semicolon-joined line and parses it back. The parser splits on ';' and
 * reads the six parts in the same order the writer puts them.
 */
package tk.cynetix.file;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Writes a location as one line of arena.yml and reads it back: world;x;y;z;yaw;pitch.
 */
public class Util {

    /**
     * Example: 5, 64, 20 in world "world" with no facing gives world;5.0;64.0;20.0;0.0;0.0.
     */
    public String locationToString(Location loc) {
        return loc.getWorld().getName() + ";" + loc.getX() + ";" + loc.getY() + ";" + loc.getZ() + ";"
                + loc.getYaw() + ";" + loc.getPitch();
    }

    public Location stringToLocation(String string) {
        String[] part = string.split(";");
        return new Location(Bukkit.getWorld(part[0]), Double.parseDouble(part[1]), Double.parseDouble(part[2]),
                Double.parseDouble(part[3]), Float.parseFloat(part[4]), Float.parseFloat(part[5]));
    }
}
