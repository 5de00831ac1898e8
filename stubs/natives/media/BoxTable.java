/*
 * For the shadows of stubs/natives that read MP4 files: mp4parser looks up its table of box types with the
 * system class loader, which does not hold the library when the start command runs the app inside Maven;
 * this loads the table once with the library's own class loader.
 */
package media;

import org.mp4parser.PropertyBoxParserImpl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class BoxTable {

    public static synchronized void load() throws IOException {
        if (PropertyBoxParserImpl.BOX_MAP_CACHE == null) {
            Properties table = new Properties();
            try (InputStream in = PropertyBoxParserImpl.class.getClassLoader()
                    .getResourceAsStream("isoparser2-default.properties")) {
                table.load(in);
            }
            PropertyBoxParserImpl.BOX_MAP_CACHE = table;
        }
    }
}
