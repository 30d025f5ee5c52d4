// Stand-in for Forge's FMLClientSetupEvent: client setup; enqueued work runs after the event.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> queue = new ArrayList<>();
    private final List<CompletableFuture<Void>> futures = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> future = CompletableFuture.runAsync(work, queue::add);
        futures.add(future);
        return future;
    }

    public void runEnqueuedWork() {
        queue.forEach(Runnable::run);
        futures.forEach(CompletableFuture::join);
    }
}
