// Build helper, not app code: jetifier-processor (served) has no main class. The pom's antrun runs this
// single-file program on the AARs built on the old support library; each is rewritten to AndroidX in place.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        for (String arg : args) {
            File aar = new File(arg), out = new File(arg + ".jetified");
            processor.transform2(Set.of(new FileMapping(aar, out)), true, false);
            if (!out.renameTo(aar)) {
                throw new IllegalStateException("cannot replace " + aar);
            }
        }
    }
}
