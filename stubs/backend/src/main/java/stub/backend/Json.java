/*
 * Stand-in for the shop's backend (test support, not part of the app): JSON and data files.
 */
package stub.backend;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;

public final class Json {
    public static final ObjectMapper MAPPER = new ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private Json() {}

    /**
     * Reads a data file: from the folder named by -Dstub.backend.data, else stubs/backend/data
     * under user.dir, else the class path root (the pom adds stubs/backend/data as a test
     * resource folder).
     */
    public static JsonNode data(String name) {
        try {
            String dir = System.getProperty("stub.backend.data");
            File f = dir != null && !dir.isEmpty() ? new File(dir, name)
                : new File(System.getProperty("user.dir"), "stubs/backend/data/" + name);
            if (f.isFile()) return MAPPER.readTree(Files.readAllBytes(f.toPath()));
            ClassLoader cl = Json.class.getClassLoader();
            try (InputStream in = cl.getResourceAsStream(name)) {
                if (in == null) throw new IllegalStateException("stand-in data file not found: " + name);
                return MAPPER.readTree(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read stand-in data file " + name, e);
        }
    }

    /** A deep copy of node with every "{base}" in its texts replaced by base. */
    public static JsonNode withBase(JsonNode node, String base) {
        if (node == null) return null;
        if (node.isTextual()) return TextNode.valueOf(node.asText().replace("{base}", base));
        JsonNode copy = node.deepCopy();
        replaceIn(copy, base);
        return copy;
    }

    private static void replaceIn(JsonNode node, String base) {
        if (node.isObject()) {
            ObjectNode o = (ObjectNode) node;
            Iterator<Map.Entry<String, JsonNode>> it = o.fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> e = it.next();
                if (e.getValue().isTextual()) {
                    e.setValue(TextNode.valueOf(e.getValue().asText().replace("{base}", base)));
                } else {
                    replaceIn(e.getValue(), base);
                }
            }
        } else if (node.isArray()) {
            for (int i = 0; i < node.size(); i++) {
                JsonNode c = node.get(i);
                if (c.isTextual()) {
                    ((com.fasterxml.jackson.databind.node.ArrayNode) node).set(i, TextNode.valueOf(c.asText().replace("{base}", base)));
                } else {
                    replaceIn(c, base);
                }
            }
        }
    }

    /** A GraphQL answer with no data and one error carrying [code] in its extensions. */
    public static java.util.Map<String, Object> graphqlError(String code, String message) {
        java.util.Map<String, Object> e = new java.util.LinkedHashMap<>();
        e.put("message", message);
        e.put("extensions", java.util.Map.of("code", code));
        java.util.Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("data", null);
        m.put("errors", java.util.List.of(e));
        return m;
    }
}
