/*
 * Declares one multipart POST that sends a single prebuilt file part and reads FileUpload. The
 * part carries its own name and headers.
 */
package com.elladex.cip.users.api;

import com.elladex.cip.users.model.FileUpload;
import com.ralmebex.data.ApiResponse;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

public interface UploadApi {
    @Multipart
    @POST(" ")
    Observable<ApiResponse<FileUpload>> uploadFile(@Part MultipartBody.Part file);
}
