/*
 * Reads a method annotation from an OkHttp request through the Retrofit Invocation tag it carries.
 */
package app.retrofit.ext

import okhttp3.Request

import retrofit2.Invocation

/**
 * 从[okhttp3.Request]中获取指定类型的注解
 */
fun <T : Annotation> Request.getRequestAnnotation(annotationClass: Class<T>): T? {
    // A request without an Invocation tag yields null here, so no annotation is returned.
    val invocation = this.tag(Invocation::class.java)
    val method = invocation?.method()
    // 方法不存在时不返回注解
    return method?.getAnnotation(annotationClass)
}
