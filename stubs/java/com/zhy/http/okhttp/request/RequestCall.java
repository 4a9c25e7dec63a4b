// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry here serves: a built request;
// execute enqueues it, counting the bytes of a request body into the callback's inProgress.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class RequestCall {

    private final Request.Builder builder;
    private final RequestBody body;

    public RequestCall(Request.Builder builder, RequestBody body) {
        this.builder = builder;
        this.body = body;
    }

    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        if (body != null) {
            builder.post(new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() throws IOException {
                    return body.contentLength();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    final long total = contentLength();
                    BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                        private long written;

                        @Override
                        public void write(Buffer source, long byteCount) throws IOException {
                            super.write(source, byteCount);
                            written += byteCount;
                            final long done = written;
                            utils.getDelivery().post(() -> callback.inProgress(done * 1.0f / total, total, 0));
                        }
                    });
                    body.writeTo(counting);
                    counting.flush();
                }
            });
        }
        // The callback always gets id 0 here, both in this call and in the upload progress above,
        // where okhttputils passes the id set on the builder.
        utils.execute(utils.getOkHttpClient().newCall(builder.build()), callback, 0);
    }
}
