/*
 * Records the result of fetching one resource over HTTP: its URI, resource type, status text,
 * numeric code and body bytes. `of` reads the status line and the whole body from an Apache
 * HttpClient response, and a read failure becomes an error result. empty, skipped, cached and
 * error build marker results that differ only in status text and code. The with methods return new
 * instances and leave the original unchanged; withStatusCode passes on the same byte array rather
 * than a copy.
 */
package com.dranonor.minecraft.forge.data;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import org.apache.http.HttpEntity;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.util.EntityUtils;

class ResponseContent {

  /**
   * Used only for failures, so an error can never pass isStatusOK.
   */
  static final int ERROR_CODE = -1;

  final URI location;
  final ResourceType type;
  final String status;
  final int code;
  final byte[] data;

  static ResponseContent of(
      final URI location, final ResourceType type, final CloseableHttpResponse response) {

    final var statusLine = Optional.ofNullable(response.getStatusLine());
    final var status = statusLine.map(StatusLine::toString).orElse("");
    // 0 when the response carries no status line.
    final var code = statusLine.map(StatusLine::getStatusCode).orElse(0);

    try {
      final HttpEntity entity = response.getEntity();
      // A response without a body, such as 204 No Content, has no entity and gives empty data.
      final var data = entity != null ? EntityUtils.toByteArray(entity) : new byte[0];
      return new ResponseContent(location, type, status, code, data);
    } catch (IOException ex) {
      // A body that cannot be read becomes an error result with code -1 and no data.
      return ResponseContent.error(location, type, ex);
    }
  }

  static ResponseContent empty(final URI location, final ResourceType type) {
    return new ResponseContent(location, type, "EMPTY", 0, new byte[0]);
  }

  static ResponseContent cached(final ResponseContent content) {
    // Keeps the code and body and only changes the status label.
    return content.withStatus("CACHED");
  }

  static ResponseContent skipped(final URI location, final ResourceType type) {
    return ResponseContent.empty(location, type).withStatus("SKIPPED");
  }

  static ResponseContent error(final URI location, final ResourceType type, final Exception exception) {
    // The status becomes the exception message, which is null for an exception created without
    // one.
    return ResponseContent.empty(location, type).withStatusCode(exception.getMessage(), ERROR_CODE);
  }

  ResponseContent(
      final URI location,
      final ResourceType type,
      final String status,
      final int code,
      final byte[] data
  ) {
    this.location = location;
    this.type = type;
    this.status = status;
    this.code = code;
    this.data = data;
  }

  /**
   * Only 200 counts, so other success codes such as 204 are not OK.
   */
  boolean isStatusOK() {
    return code == 200;
  }

  boolean isEmpty() {
    return data.length == 0;
  }

  String dataAsString() {
    return new String(data, StandardCharsets.UTF_8);
  }

  /**
   * Keeps the status and code but drops the body, for example to hold a result without its bytes.
   */
  ResponseContent withNoData() {
    return new ResponseContent(location, type, status, code, new byte[0]);
  }

  ResponseContent withStatus(final String status) {
    return withStatusCode(status, code);
  }

  ResponseContent withStatusCode(final String status, final int code) {
    return new ResponseContent(location, type, status, code, data);
  }

  @Override
  public String toString() {
    // Decodes the full body as UTF-8, so a large or binary body is printed in full.
    return "ResponseContent{location=" + location + ", type=" + type + ", status='" + status + "', code=" + code
        + ", data=" + dataAsString() + "}";
  }
}
