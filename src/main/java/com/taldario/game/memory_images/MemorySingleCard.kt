/*
 * Draws one memory card that turns in 3D between a logo side and its picture. Whether the card is
 * turned is local state, remembered per level and index, and it is kept in line with the shared
 * slots and openCards. A tap turns the card at once and then reports through onClick. When the
 * slots object changes, the card turns back unless it is matched or still held in a slot. Which
 * side is drawn switches at 90 degrees of rotation.
 */
package com.taldario.game.memory_images

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.taldario.sections.garden.url

/**
 * Parses a hex colour from the game data and falls back to gray when parseColor rejects the
 * string, so one bad colour cannot break the card background.
 */
private fun colorOrGray(hex: String): Color =
    try { Color(android.graphics.Color.parseColor(hex)) } catch (e: Exception) { Color.Gray }

/**
 * One card: its back (the game's colours and logo) until it is turned, then the picture. A tap
 * turns it while play is on and fewer than two cards are up; it turns back when the pair check
 * empties the slots without opening its picture.
 */
@Composable
fun MemorySingleCard(
    canPlay: MutableState<Boolean>,
    gameData: MemoryImagesStruct,
    currentlevel: MutableState<Int>,
    cardId: String,
    i: Int,
    slots: MutableState<MemorySlot>,
    openCards: MutableState<Map<String, Boolean>>,
    onClick: () -> Unit,
    axis: RotationAxis = RotationAxis.AxisY
) {
    // Keyed on the level and the index, so a new level or a new grid position starts face down;
    // Front is the face-down state here, since a tap sets Back and a matched card is held at Back.
    var face by remember(currentlevel.value, i) { mutableStateOf(CardFace.Front) }
    // Only an explicit true counts; an id missing from the map is not open.
    val open = openCards.value[cardId] == true

    // Reruns when the slots are replaced or the matched state changes: an unmatched card that
    // neither slot holds turns back, and a matched card is forced up even if it had been turned
    // back.
    LaunchedEffect(slots.value, open) {
        if (!open && slots.value.slot1 != i && slots.value.slot2 != i) face = CardFace.Front
        if (open) face = CardFace.Back
    }

    val rotation by animateFloatAsState(targetValue = face.angle, animationSpec = tween(300), label = "cardRotation")

    Box(
        modifier = Modifier
            .padding(5.dp)
            .fillMaxWidth()
            .aspectRatio(1f)
            .graphicsLayer {
                if (axis == RotationAxis.AxisY) rotationY = rotation else rotationX = rotation
                // cameraDistance is in pixels, so scaling it by density keeps the same perspective
                // on every screen and stops the card from warping as it turns.
                cameraDistance = 12f * density
            }
            .clip(RoundedCornerShape(10.dp))
            .clickable {
                // A slot holding -1 is empty; with both slots filled, a further tap must wait
                // until the check empties them.
                val bothUp = slots.value.slot1 != -1 && slots.value.slot2 != -1
                // The face is set before onClick so the card starts turning at once, and the face
                // check stops a card that is already turned from being entered twice.
                if (canPlay.value && !open && face == CardFace.Front && !bothUp) {
                    face = CardFace.Back
                    onClick()
                }
            },
        contentAlignment = Alignment.Center
    ) {
        // At 90 degrees the card is edge-on, so swapping sides there hides the switch.
        if (rotation <= 90f) {
            Box(
                modifier = Modifier.fillMaxSize().background(
                    Brush.linearGradient(
                        listOf(
                            colorOrGray(gameData.cardBgColor1), colorOrGray(gameData.cardBgColor2),
                            colorOrGray(gameData.cardBgColor3), colorOrGray(gameData.cardBgColor4)
                        )
                    )
                ),
                contentAlignment = Alignment.Center
            ) {
                // The logo is drawn at least 20 dp across.
                AsyncImage(
                    model = gameData.cardBgLogo,
                    contentDescription = null,
                    modifier = Modifier.size(maxOf(gameData.cardBgLogoSize, 20).dp).alpha(gameData.cardBgLogoOpacity),
                    contentScale = ContentScale.Fit
                )
            }
        } else {
            // The card id both builds the address of the picture and serves as its description.
            AsyncImage(
                model = cardId.url("300x300.webp"),
                contentDescription = cardId,
                modifier = Modifier.fillMaxSize().background(Color.White).graphicsLayer {
                    // Drawn mirrored back, so the picture reads the right way once turned
                    if (axis == RotationAxis.AxisY) rotationY = 180f else rotationX = 180f
                },
                contentScale = ContentScale.Crop
            )
        }
    }
}
