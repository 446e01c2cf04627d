// Jetifier over one library, run by build/android.sh: rewrites an AAR built against the old support
// library to AndroidX, as Android builds do. Arguments: the AAR and the file to write.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Set;

public class Jetify {
    /**
     * Silences deprecation warnings for the processor calls inside main only, not for the rest of
     * the class.
     */
    @SuppressWarnings("deprecation")
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        // Maps args[0] to args[1] as the only input; with fewer than two arguments main fails with
        // ArrayIndexOutOfBoundsException before any work.
        processor.transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
