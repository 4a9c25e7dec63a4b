// Stand-in for the FFmpeg demo module, which no registry here serves: there is no native ffmpeg
// here, so every command reports its start and then ends with an error code.
package codepig.ffmpegcldemo;

public class FFmpegKit {

    public interface KitInterface {
        void onStart();

        void onProgress(int progress);

        void onEnd(int resultCode);
    }

    public static void execute(String[] commands, KitInterface kitInterface) {
        kitInterface.onStart();
        kitInterface.onEnd(1);
    }
}
