// Stand-in for the coral (shanhu) ad engine's ad.core.AdResponse: what a request gets back.
package ad.core;

public interface AdResponse {
}
