// Stand-in for Forge's ForgeConfigSpec: typed config options kept in a TOML file through night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public void load(Path path) {
        try {
            Files.createDirectories(path.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig file = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        boolean changed = false;
        try {
            file.load();
        } catch (ParsingException e) {
            file.clear();
            changed = true;
        }
        List<Object> kept = new ArrayList<>();
        for (ConfigValue<?> v : values) {
            Object value = file.get(v.path);
            boolean valid = v.valid.test(value);
            changed |= !valid || v.comment != null && !v.comment.equals(file.getComment(v.path));
            kept.add(valid ? value : v.def);
        }
        if (changed) {
            file.clear();
            for (int i = 0; i < values.size(); i++) {
                file.set(values.get(i).path, kept.get(i));
                if (values.get(i).comment != null) file.setComment(values.get(i).path, values.get(i).comment);
            }
            file.save();
        }
        config = file;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        /**
         * A pending comment is left for the next value, whereas Forge attaches a comment given
         * before push to the section itself.
         */
        public Builder push(String name) {
            path.addAll(Arrays.asList(name.split("\\.")));
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String text) {
            comment = text;
            return this;
        }

        public BooleanValue define(String name, boolean def) { return add(new BooleanValue(), name, def, o -> o instanceof Boolean, null); }

        public IntValue defineInRange(String name, int def, int min, int max) {
            // The range comment is always min ~ max, while Forge writes > min when max is
            // Integer.MAX_VALUE and < max when min is Integer.MIN_VALUE.
            return add(new IntValue(), name, def, o -> o instanceof Integer i && i >= min && i <= max, "Range: " + min + " ~ " + max);
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(), name, def, o -> o instanceof Double d && d >= min && d <= max, "Range: " + min + " ~ " + max);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> def, Predicate<Object> elementValid) {
            // A list with any bad element falls back to the whole default, while Forge drops just
            // the bad elements and uses the default only if none remain.
            return add(new ConfigValue<>(), name, def, o -> o instanceof List<?> l && l.stream().allMatch(elementValid), null);
        }

        private <T, V extends ConfigValue<T>> V add(V added, String name, T def, Predicate<Object> valid, String range) {
            ConfigValue<T> value = added;
            value.path = new ArrayList<>(path);
            value.path.addAll(Arrays.asList(name.split("\\.")));
            value.def = def;
            value.valid = valid;
            String text = comment == null ? range : range == null ? comment : comment + "\n" + range;
            value.comment = text == null ? null : " " + text.replace("\n", "\n ");
            comment = null;
            values.add(value);
            return added;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private ForgeConfigSpec spec;
        private List<String> path;
        private T def;
        private Predicate<Object> valid;
        private String comment;

        private ConfigValue() {}

        public T get() { return spec == null || spec.config == null ? def : spec.config.get(path); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {}

    public static class IntValue extends ConfigValue<Integer> {}

    public static class DoubleValue extends ConfigValue<Double> {}
}
