/*
 * Reads the whole resource into one buffer when the class loads, then splits it at line feeds and
 * keeps each key=text pair with both sides trimmed. get returns null for any key that was not
 * read.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

/** The game's texts, read from /strings.txt: lines KEY=text, UTF-8. */
final class Strings {
  static Strings instance = new Strings();
  private final Hashtable texts = new Hashtable();

  private Strings() {
    StringBuffer all = new StringBuffer();
    try {
      InputStream in = Strings.class.getResourceAsStream("/strings.txt");
      Reader reader = new InputStreamReader(in, "UTF-8");
      for (int c = reader.read(); c != -1; c = reader.read()) {
        all.append((char) c);
      }
      reader.close();
    } catch (IOException e) {
      System.out.println("strings.txt not read: " + e);
    }
    String text = all.toString();
    for (int from = 0, end; from < text.length(); from = end + 1) {
      end = text.indexOf('\n', from);
      if (end < 0) {
        end = text.length();
      }
      String line = text.substring(from, end);
      int eq = line.indexOf('=');
      // Lines without an '=' or starting with one are skipped, and a repeated key keeps its last
      // text. Trimming also drops a carriage return, so "A = b\r" maps A to b.
      if (eq > 0) {
        texts.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
      }
    }
  }

  String get(String key) {
    return (String) texts.get(key);
  }
}
