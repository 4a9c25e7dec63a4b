// Stand-in for the FFmpeg demo module, which no registry here serves: it runs the command that the
// app builds ("ffmpeg", then its arguments) as a process of the machine's ffmpeg (Debian's package
// ffmpeg), and reports its start, a progress call once it runs, and its exit code as the end
// (1 when there is no ffmpeg to run).
package codepig.ffmpegcldemo;

import java.io.File;
import java.io.IOException;

public class FFmpegKit {

    public interface KitInterface {
        void onStart();

        void onProgress(int progress);

        void onEnd(int resultCode);
    }

    public static void execute(String[] commands, KitInterface kitInterface) {
        kitInterface.onStart();
        int resultCode = 1;
        try {
            Process ffmpeg = new ProcessBuilder(commands).redirectInput(new File("/dev/null"))
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            kitInterface.onProgress(0);
            resultCode = ffmpeg.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        kitInterface.onEnd(resultCode);
    }
}
