package io.microshow.rxffmpeg;

import org.bytedeco.javacpp.Loader;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/*
 * Stand-in for RxFFmpeg's RxFFmpegInvoke (io.microshow.rxffmpeg, not served). Each command is run
 * by the real ffmpeg executable of org.bytedeco:ffmpeg, one command at a time, off the main thread.
 * ffmpeg's log is read for the input duration and the "time=" of each status line, which become
 * progress items; exit code 0 finishes, exit() cancels, anything else fails with ffmpeg's last
 * log line. Items reach the subscriber on the main thread.
 */
public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    /**
     * javacpp loads ffmpeg's libraries into the JVM the first time it extracts the executable, and
     * a library can be loaded by one class loader only, so the path found once is kept JVM-wide.
     */
    private static final String EXECUTABLE_PROPERTY = "rxffmpeg.executable";
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private volatile Process process;
    private volatile boolean exited;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * Stops the command that is running; its subscriber gets onCancel.
     */
    public void exit() {
        exited = true;
        Process p = process;
        if (p != null) {
            p.destroy();
        }
    }

    /**
     * @param command the ffmpeg arguments, the first being "ffmpeg" itself
     */
    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.create((FlowableEmitter<RxFFmpegProgress> emitter) -> run(command, emitter),
                        BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private synchronized void run(String[] command, FlowableEmitter<RxFFmpegProgress> emitter) {
        String[] args = command.clone();
        String lastLine = "";
        try {
            args[0] = executable();
            ProcessBuilder builder = new ProcessBuilder(args)
                    .redirectErrorStream(true)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
            exited = false;
            Process p = builder.start();
            process = p;
            emitter.setCancellable(p::destroy);
            long durationUs = limit(args);
            boolean firstInputSeen = false;
            Reader reader = new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder();
            int c;
            // Status lines end with '\r', log lines with '\n'.
            while ((c = reader.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                if (line.length() == 0) {
                    continue;
                }
                String text = line.toString();
                line.setLength(0);
                lastLine = text;
                Matcher d = DURATION.matcher(text);
                if (d.find()) {
                    // the first input is the one being converted; later ones are overlays
                    if (!firstInputSeen) {
                        firstInputSeen = true;
                        long inputUs = micros(d);
                        durationUs = durationUs > 0 ? Math.min(durationUs, inputUs) : inputUs;
                    }
                    continue;
                }
                Matcher t = TIME.matcher(text);
                if (t.find()) {
                    long timeUs = micros(t);
                    int percent = durationUs > 0 ? (int) Math.min(100, timeUs * 100 / durationUs) : -1;
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_PROGRESS, percent, timeUs));
                }
            }
            if (line.length() > 0) {
                lastLine = line.toString();
            }
            int code = p.waitFor();
            process = null;
            if (exited) {
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL, 0, 0));
                emitter.onComplete();
            } else if (code == 0) {
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, 0));
                emitter.onComplete();
            } else {
                emitter.tryOnError(new IOException(lastLine));
            }
        } catch (IOException | InterruptedException e) {
            process = null;
            // Stopping the process closes its output under the reader.
            if (exited) {
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL, 0, 0));
                emitter.onComplete();
            } else {
                emitter.tryOnError(e);
            }
        }
    }

    private static String executable() {
        String path = System.getProperty(EXECUTABLE_PROPERTY);
        if (path == null) {
            path = Loader.load(org.bytedeco.ffmpeg.ffmpeg.class);
            System.setProperty(EXECUTABLE_PROPERTY, path);
        }
        return path;
    }

    /**
     * The output length a "-t" argument asks for, in microseconds, or 0 without one.
     */
    private static long limit(String[] args) {
        for (int i = 0; i < args.length - 1; i++) {
            if ("-t".equals(args[i])) {
                return (long) (Double.parseDouble(args[i + 1]) * 1_000_000);
            }
        }
        return 0;
    }

    private static long micros(Matcher m) {
        double seconds = Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                + Double.parseDouble(m.group(3));
        return (long) (seconds * 1_000_000);
    }
}
