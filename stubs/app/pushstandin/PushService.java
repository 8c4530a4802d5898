package pushstandin;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the push-notification service, which can't be had here. It only keeps, in this
 * process, the topics this device is subscribed to; nothing is ever pushed.
 */
public class PushService {

    public static final Set<String> topics = new HashSet<>();

    public static void subscribe(String topic) {
        topics.add(topic);
    }

    public static void unsubscribe(String topic) {
        topics.remove(topic);
    }
}
