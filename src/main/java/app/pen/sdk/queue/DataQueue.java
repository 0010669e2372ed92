package app.pen.sdk.queue;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each pushed packet to its steps in order until one takes it. Packets are handled one at a
 * time, in the order they arrive.
 */
public class DataQueue<T> {

    /**
     * One stage of a queue; returns true when it has taken the packet.
     */
    public interface Step<T> {
        boolean handle(T data);
    }

    private final List<Step<T>> steps;

    private DataQueue(List<Step<T>> steps) {
        this.steps = steps;
    }

    public synchronized void push(T data) {
        for (Step<T> step : steps) {
            if (step.handle(data)) {
                return;
            }
        }
    }

    public static class DataQueueBuilder<T> {
        private final List<Step<T>> steps = new ArrayList<>();

        public DataQueueBuilder<T> add(Step<T> step) {
            steps.add(step);
            return this;
        }

        public DataQueue<T> build() {
            return new DataQueue<>(steps);
        }
    }
}
