package com.taldario.sections.garden

import com.taldario.configuration.AppConfigurationCore

/**
 * The image-service address of a stored image key (an "s3://" prefix is dropped), resized to
 * `size` ("300x300.webp": width x height and format; 0 keeps the ratio), like the other image
 * addresses of the app.
 */
fun String.url(size: String = "720x0.webp"): String =
    "https://${AppConfigurationCore.Shared.imageUrl}/v1/natural_remedies/s3/${this.removePrefix("s3://")}/get/$size"
