/* Stand-in for the HTTP library's request type, under the name the app calls. */
package a.a.a.a.b.c;

import java.net.URI;
import java.util.Map;

/**
 * A request: its method, its URI (e()) and its headers (j()).
 */
public interface i {

    String method();

    URI e();

    Map<String, String> j();
}
