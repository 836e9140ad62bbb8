package com.elladex.cip.users.api;

import com.elladex.cip.users.model.FileUpload;
import com.ralmebex.data.a_2;

import f.v;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadApi {
    /**
     * Sends exactly one multipart part as the whole request body.
     */
    @Multipart
    @POST(" ")
    i.b_2<a_2<FileUpload>> uploadFile(@Part v.b_2 file);
}
