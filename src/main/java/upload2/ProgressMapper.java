/*
 * Adapts an Uploader into an RxJava flatMap function. Each incoming file path becomes that
 * uploader's upload Observable, with the stored int passed as the second argument.
 */
package upload2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class ProgressMapper implements Function<String, Observable<Integer>> {
    public final Uploader uploader;
    public final int chunkSize;

    public ProgressMapper(Uploader uploader, int chunkSize) {
        this.uploader = uploader;
        this.chunkSize = chunkSize;
    }

    @Override
    public final Observable<Integer> apply(String path) {
        return uploader.createUploadObservable(path, chunkSize);
    }
}
