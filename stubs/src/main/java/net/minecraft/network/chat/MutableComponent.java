// Stand-in for Minecraft's MutableComponent: a literal or translatable text with arguments, style and siblings.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Map<String, Map<String, String>> LANG = new ConcurrentHashMap<>();
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private final String key;
    private final Object[] args;
    private final boolean literal;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String key, Object[] args, boolean literal) {
        this.key = key;
        this.args = args;
        this.literal = literal;
    }

    public MutableComponent m_130948_(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        // Only the format's colour is used; the game's withStyle also applies bold, italic and
        // other non-colour formats.
        this.style = style.withColor(format);
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public String getKey() {
        return key;
    }

    public String getString() {
        StringBuilder out = new StringBuilder(literal ? key : format(translate(key)));
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    private String format(String template) {
        Matcher m = ARG.matcher(template);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String rep = "%";
            if (m.group(2).equals("s")) {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                rep = i < args.length ? args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]) : "";
            }
            m.appendReplacement(out, Matcher.quoteReplacement(rep));
        }
        return m.appendTail(out).toString();
    }

    /**
     * Text comes only from en_us.json files on the classpath, looked up under each dot-separated
     * part of the key and then three fixed namespaces, not from the game's loaded Language.
     */
    private static String translate(String key) {
        Set<String> namespaces = new LinkedHashSet<>(List.of(key.split("\\.")));
        namespaces.addAll(List.of("minecraft", "irons_spellbooks", "ars_nouveau"));
        for (String ns : namespaces) {
            String text = LANG.computeIfAbsent(ns, MutableComponent::load).get(key);
            if (text != null) return text;
        }
        return key;
    }

    private static Map<String, String> load(String ns) {
        Map<String, String> lang = new HashMap<>();
        try {
            for (URL url : Collections.list(MutableComponent.class.getClassLoader().getResources("assets/" + ns + "/lang/en_us.json"))) {
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    lang.putAll(new Gson().<Map<String, String>>fromJson(r, new TypeToken<Map<String, String>>() {}.getType()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return lang;
    }

    public String toString() {
        return getString();
    }
}
