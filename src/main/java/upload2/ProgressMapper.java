package upload2;

import hs.o_2;

public final class ProgressMapper implements o_2 {
    public final Uploader uploader;
    public final int chunkSize;

    public ProgressMapper(Uploader uploader, int chunkSize) {
        this.uploader = uploader;
        this.chunkSize = chunkSize;
    }

    @Override
    public final Object apply(Object path) {
        return uploader.createUploadObservable((String) path, chunkSize);
    }
}
