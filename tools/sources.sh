#!/usr/bin/env bash
# Called by Maven (generate-sources): links every source file of src/main/java into
# target/src-build, less those that build-excludes.txt keeps out of the build.
# build-excludes.txt: one entry a line, "<path> <reason>"; a path ending in / is a folder.
set -euo pipefail
B=$(cd "${1:-.}" && pwd)
OUT=$B/target/src-build
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$B/src/main/java"
find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort > "$B/target/src-all.txt"
sed -n 's|^src/main/java/\([^ #]*\).*|\1|p' "$B/build-excludes.txt" | awk '
  NR == FNR { if ($1 ~ /\/$/) dirs[$1] = 1; else files[$1] = 1; next }
  { keep = !($0 in files); for (d in dirs) if (index($0, d) == 1) keep = 0; if (keep) print }
' - "$B/target/src-all.txt" > "$B/target/src-kept.txt"
while read -r f; do
  mkdir -p "$OUT/$(dirname "$f")"; ln -s "$B/src/main/java/$f" "$OUT/$f"
done < "$B/target/src-kept.txt"
echo "sources.sh: $(wc -l < "$B/target/src-kept.txt") of $(wc -l < "$B/target/src-all.txt") source files in the build"
